// Stand-in for the licences dialog of a library that could not be identified: the licences a
// notice can name.
package b9;

public enum b_2 {
    v("Apache Software License 2.0");

    private final String name;

    b_2(String name) {
        this.name = name;
    }

    public String a() {
        return name;
    }
}
