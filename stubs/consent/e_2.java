// Stand-in for an unserved internal type that the consent package names.
package consent;

public interface e_2 {
}
