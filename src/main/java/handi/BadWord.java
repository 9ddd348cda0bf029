package handi;

/** Kinds of bad words; the ordinal is the stored key, so new kinds go at the end. */
public enum BadWord {
    /**
     * Reordering or removing a kind would change which count a stored key means.
     */
    PROFANITY, INSULT, VIOLENCE, GAMBLING, DRUGS, SPAM
}
