package app.remembrance.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.app_remembrance_model_RememberEventRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Persisted remembrance event. The public getters read through the overridden realmGet$ accessors
 * rather than the fields, so changing those accessors changes what callers see.
 */
public class RememberEvent extends RealmObject implements app_remembrance_model_RememberEventRealmProxyInterface {
    public int type;
    public String title;
    public boolean lunar;
    public String solarDate;
    public String lunarDate;
    public String note;
    public long timestamp;
    public Long createDate;

    public RememberEvent() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns only type-1 events, newest first by createDate. insertEvent always writes type 1,
     * so every event it adds appears here.
     */
    public static RealmResults<RememberEvent> queryEvents(Realm realm) {
        RealmQuery<RememberEvent> realmQuery = realm.where(RememberEvent.class);
        realmQuery.equalTo("type", 1);
        return realmQuery.findAll().sort("createDate", Sort.DESCENDING);
    }

    /**
     * Stores a new type-1 event with the current time as its create date. Note is never set here.
     * The event is added between beginTransaction() and commitTransaction(), and that order is kept.
     */
    public static void insertEvent(Realm realm, String title, String solarDate, boolean isLunar, long timestamp, String lunarDate) {
        RememberEvent event = new RememberEvent();
        event.setType(1);
        event.setCreateDate(System.currentTimeMillis());
        event.setTitle(title);
        event.setSolarDate(solarDate);
        event.setLunar(isLunar);
        event.setTimestamp(timestamp);
        event.setLunarDate(lunarDate);

        realm.beginTransaction();
        realm.copyToRealm(event);
        realm.commitTransaction();
    }

    /**
     * True when at least one stored event has the given type. Any type value may be passed, not
     * only 1.
     */
    public static boolean hasEventsOfType(Realm realm, int type) {
        RealmQuery<RememberEvent> realmQuery = realm.where(RememberEvent.class);
        realmQuery.equalTo("type", type);

        return realmQuery.findAll().size() > 0;
    }

    @Override
    public String realmGet$solarDate() {
        return this.solarDate;
    }

    public void setSolarDate(String solarDate) {
        this.solarDate = solarDate;
    }

    @Override
    public String realmGet$lunarDate() {
        return this.lunarDate;
    }

    @Override
    public Long realmGet$createDate() {
        return this.createDate;
    }

    public String getSolarDate() {
        return realmGet$solarDate();
    }

    public String getLunarDate() {
        return realmGet$lunarDate();
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public long realmGet$timestamp() {
        return this.timestamp;
    }

    public String getTitle() {
        return realmGet$title();
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String realmGet$note() {
        return this.note;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLunar() {
        return realmGet$lunar();
    }

    public void setLunar(boolean lunar) {
        this.lunar = lunar;
    }

    @Override
    public int realmGet$type() {
        return this.type;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    @Override
    public boolean realmGet$lunar() {
        return lunar;
    }

}
