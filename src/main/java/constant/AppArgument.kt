/*
 * Bundle keys shared by the writer and the reader of each argument or result.
 */
package constant

/**
 * The keys of the screens' arguments and fragment results.
 */
object AppArgument {
    const val resultKey = "result"
    const val groupInfoKey = "groupInfo"
    const val noteInfoKey = "noteInfo"
    const val newNoteInfoKey = "newNoteInfo"
}
