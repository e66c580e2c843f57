/*
 * Declares creating a j_2 session from an autoCreate flag, and reading the j_2 id.
 */
package session;

import r5.j_2;

public interface ConsentSession {
    j_2 createSession(boolean autoCreate);

    j_2 getId();
}
