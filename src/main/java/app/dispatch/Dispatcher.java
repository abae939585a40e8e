/*
 * Pairs a type with Handler2 handlers and links to another Dispatcher.
 */
package app.dispatch;

import app.Handler2;

public interface Dispatcher {
    Class<?> getType();

    Handler2[] getHandlers();

    Dispatcher next();
}
