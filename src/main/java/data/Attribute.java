package data;

import java.util.ArrayList;

/**
 * A TCube attribute: its name, its values and how many values it has (-1 when unknown).
 */
public final class Attribute {
	public String name;
	public ArrayList values;
	public int count;
}
