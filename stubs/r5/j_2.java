// Stand-in for an unserved internal type that session.ConsentSession returns.
package r5;

public class j_2 {
}
