package com.dalvevex.arbstandard;

/**
 * Base of the projects' global classes; it holds nothing of its own.
 */
public class ArbGlobal {
}
