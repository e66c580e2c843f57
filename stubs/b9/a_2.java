// Stand-in for the licences dialog of a library that could not be identified: one notice.
package b9;

public class a_2 {
    final String name;
    final String url;
    final String license;

    public a_2(String name, String url, String license) {
        this.name = name;
        this.url = url;
        this.license = license;
    }
}
