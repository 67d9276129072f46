package Y

/** Names the file that a preferences DataStore keeps its data in. */
class b_2(val a: String)
