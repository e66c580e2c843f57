// Stand-in for Google's User Messaging Platform consent SDK (a consent service, not served).
package com.google.android.ump;

public class FormError {
}
