/*
 * App entry class that adds nothing to the inherited MainApp.
 */
package com.dalvirio.verse;

import com.dalvirio.ideas.MainApp;

public class Main extends MainApp {

}
