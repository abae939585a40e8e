package app;

/**
 * The handler type that a Dispatcher holds.
 */
public interface Handler2 {
}
