// Stand-in for Create's DepotBehaviour (not served here): what a depot holds.
package com.simibubi.create.content.logistics.depot;

public class DepotBehaviour {
}
