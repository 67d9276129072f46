package androidx.databinding;

/** The app's merged mapper: the app module's mapper and, through it, those it depends on. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.trithuc.app.DataBinderMapperImpl());
    }
}
