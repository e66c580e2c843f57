// Stand-in for an unserved internal type that the consent package names: the consent manager
// that ConsentHelper's listener gets, com.google.android.ump.ConsentInformation here.
package consent;

public interface b_2 {
}
