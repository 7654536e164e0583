/*
 * Empty MainApp subclass; TypeApp's second chain matches its app id.
 */
package com.tallavo.nizarqabbani;

import com.dalvirio.ideas.MainApp;

public class Main extends MainApp {
}
