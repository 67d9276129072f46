/*
 * Abstract subtype of TextUtilsBase that declares no members itself.
 */
package text.util;

import util.TextUtilsBase;

public abstract class TextSequenceBase extends TextUtilsBase {
}
