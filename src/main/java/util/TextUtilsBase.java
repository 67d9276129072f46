package util;

/** Common base of the text utility classes. */
public abstract class TextUtilsBase {
}
