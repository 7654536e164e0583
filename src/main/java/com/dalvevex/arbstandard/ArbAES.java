package com.dalvevex.arbstandard;

/**
 * Created when the database opens; nothing calls a member of it.
 */
public class ArbAES {
}
