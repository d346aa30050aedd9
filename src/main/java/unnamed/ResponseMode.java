/*
 * Three constants with no fields or behaviour of their own.
 */
package unnamed;

/**
 * What releasing a recording press does: send it, drop it, or show the transcript for review first.
 */
public enum ResponseMode {
    SEND,
    CANCEL,
    REVIEW
}
