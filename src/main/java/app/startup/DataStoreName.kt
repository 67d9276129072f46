package app.startup

/** Names the file that a preferences DataStore keeps its data in. */
class DataStoreName(val name: String)
