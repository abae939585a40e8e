// Stand-in for the accessor interface that Realm generates for RememberEvent: the getters that
// RememberEvent overrides.
package io.realm;

public interface app_remembrance_model_RememberEventRealmProxyInterface {
    long realmGet$timestamp();

    String realmGet$solarDate();

    String realmGet$note();

    String realmGet$lunarDate();

    String realmGet$title();

    boolean realmGet$lunar();

    int realmGet$type();

    Long realmGet$createDate();
}
