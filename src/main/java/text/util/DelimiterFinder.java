package text.util;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

/** Finds the next delimiter in a text from an index: its (index, length), or null when none is left. */
public interface DelimiterFinder extends Function2<CharSequence, Integer, Pair<Integer, Integer>> {
}
