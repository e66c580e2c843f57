// Stand-in for an unserved internal type that the consent package names: the consent form,
// com.google.android.ump.ConsentForm here.
package consent;

public interface e_2 {
}
