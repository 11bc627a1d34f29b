package dormerix.project_gameplay;

/**
 * A boxed int for Vector lists.
 */
public class ListInt
{
	/**
	 * Public and mutable, so an entry can be changed in place in its list.
	 */
	public int nValue;
}
