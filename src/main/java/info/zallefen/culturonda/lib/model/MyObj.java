package info.zallefen.culturonda.lib.model;

/**
 * Questa classe implementa un oggetto descritto da
 * <ul>
 * <li>un tag</li><li>voce</li><li>descr</li>
 * </ul>
 * 
 */
public class MyObj {
	/**
	 * myType is null until it is set.
	 */
	public enum MyType{
		ORIZZ,VERT,ORIZZ_IMG;
	}
	public String tag;
	public String voce;
	public String descr;
	public MyType myType;
}
