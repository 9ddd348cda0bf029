package handi;

/** The per-day bad-word counts as the handi clients hand them out. */
public class BadWords extends client.BadWords {
}
