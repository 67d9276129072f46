package text.util;

import intrinsics.KotlinIntrinsics;

import java.nio.charset.Charset;

/**
 * Only UTF_8 is kept. The other five charsets are looked up and null-checked when the class loads,
 * but none is stored.
 */
public abstract class Charsets {
    public static final Charset UTF_8;

    static {
        Charset forName = Charset.forName("UTF-8");
        KotlinIntrinsics.checkNotNullExpressionValue(forName, "forName(...)");
        UTF_8 = forName;
        KotlinIntrinsics.checkNotNullExpressionValue(Charset.forName("UTF-16"), "forName(...)");
        KotlinIntrinsics.checkNotNullExpressionValue(Charset.forName("UTF-16BE"), "forName(...)");
        KotlinIntrinsics.checkNotNullExpressionValue(Charset.forName("UTF-16LE"), "forName(...)");
        KotlinIntrinsics.checkNotNullExpressionValue(Charset.forName("US-ASCII"), "forName(...)");
        KotlinIntrinsics.checkNotNullExpressionValue(Charset.forName("ISO-8859-1"), "forName(...)");
    }
}
