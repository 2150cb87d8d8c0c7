package dormerix.project_gameplay;

/** An int that can be kept in a Vector. */
public class ListInt
{
	/**
	 * The field is public and mutable, so a value held in a Vector can be changed in place.
	 */
	public int nValue;
}
