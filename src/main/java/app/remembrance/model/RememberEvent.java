package app.remembrance.model;

import g.b.c0;
import g.b.d0.n_2;
import g.b.m_2;
import g.b.t;
import g.b.w;
import g.b.z;

import io.realm.RealmQuery;

/**
 * Persisted remembrance event. The public getters read through the overridden one-letter accessors
 * rather than the fields, so changing those accessors changes what callers see.
 */
public class RememberEvent extends t implements c0 {
    public int type;
    public String title;
    public boolean lunar;
    public String solarDate;
    public String lunarDate;
    public String note;
    public long timestamp;
    public Long createDate;

    public RememberEvent() {
        if (this instanceof n_2) {
            ((n_2) this).i();
        }
    }

    /**
     * Returns only type-1 events, newest first by createDate. insertEvent always writes type 1,
     * so every event it adds appears here.
     */
    public static w<RememberEvent> queryEvents(m_2 realm) {
        RealmQuery<RememberEvent> realmQuery = realm.b(RememberEvent.class);
        realmQuery.a("type", (Integer) 1);
        return realmQuery.a().a("createDate", z.DESCENDING);
    }

    /**
     * Stores a new type-1 event with the current time as its create date. Note is never set here.
     * The event is added between realm.a() and realm.l(), and that order is kept.
     */
    public static void insertEvent(m_2 realm, String title, String solarDate, boolean isLunar, long timestamp, String lunarDate) {
        RememberEvent event = new RememberEvent();
        event.setType(1);
        event.setCreateDate(System.currentTimeMillis());
        event.setTitle(title);
        event.setSolarDate(solarDate);
        event.setLunar(isLunar);
        event.setTimestamp(timestamp);
        event.setLunarDate(lunarDate);

        realm.a();
        realm.a(event);
        realm.l();
    }

    /**
     * True when at least one stored event has the given type. Any type value may be passed, not
     * only 1.
     */
    public static boolean hasEventsOfType(m_2 realm, int type) {
        RealmQuery<RememberEvent> realmQuery = realm.b(RememberEvent.class);
        realmQuery.a("type", (Integer) type);

        return realmQuery.a().size() > 0;
    }

    @Override
    public String b() {
        return this.solarDate;
    }

    public void setSolarDate(String solarDate) {
        this.solarDate = solarDate;
    }

    @Override
    public String e() {
        return this.lunarDate;
    }

    @Override
    public Long j() {
        return this.createDate;
    }

    public String getSolarDate() {
        return b();
    }

    public String getLunarDate() {
        return e();
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public long a() {
        return this.timestamp;
    }

    public String getTitle() {
        return f();
    }

    @Override
    public String f() {
        return this.title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String d() {
        return this.note;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLunar() {
        return g();
    }

    public void setLunar(boolean lunar) {
        this.lunar = lunar;
    }

    @Override
    public int h() {
        return this.type;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    @Override
    public boolean g() {
        return lunar;
    }

}
