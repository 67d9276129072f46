package common

/** The kind of value a preference save writes. */
enum class SaveType {
    BOOLEAN,
    INT,
    LONG,
    FLOAT,
    STRING,
}
