/*
 * Empty subclass of the network globals; MainApp assigns its inherited act field.
 */
package com.dalvirio.ideas;

import com.dalvevex.network.ArbGlobalNetwork;

public class Global extends ArbGlobalNetwork
{
}
