// Stand-in for the accessor interface that Realm generates for RememberEvent (obfuscated as
// g.b.c0): the getters that RememberEvent overrides.
package g.b;

public interface c0 {
    long a();

    String b();

    String d();

    String e();

    String f();

    boolean g();

    int h();

    Long j();
}
