package base;

import android.app.Application;

/**
 * The application base that TextRepeaterApp extends; it adds nothing to Application.
 */
public class BaseApplication extends Application {
}
