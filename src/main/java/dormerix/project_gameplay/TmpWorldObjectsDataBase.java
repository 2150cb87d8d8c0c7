package dormerix.project_gameplay;

/**
 * The world object templates the maps use, by id: the backgrounds of the menu and the three
 * galaxies, the men who fire the cannon (collision id 1), the chicken whose one-shot animation
 * releases a shot (2) and the ball that marks where the next colour shows (3).
 */
public class TmpWorldObjectsDataBase
{
	/**
	 * The position in this array is the id that maps store. Inserting an entry renumbers every
	 * later one.
	 */
	private static final TmpWorldObject[] m_Templates = {
		new TmpWorldObject("bg_menu.png", "bg_menu.png", 480, 800, 1, 1, 1, 40, -1),
		new TmpWorldObject("bg_galaxy1.png", "bg_galaxy1.png", 480, 800, 1, 1, 1, 40, -1),
		new TmpWorldObject("bg_galaxy2.png", "bg_galaxy2.png", 480, 800, 1, 1, 1, 40, -1),
		new TmpWorldObject("bg_galaxy3.png", "bg_galaxy3.png", 480, 800, 1, 1, 1, 40, -1),
		new TmpWorldObject("men.png", "men.png", 120, 90, 4, 2, 2, 60, 1),
		new TmpWorldObject("chicken.png", "chicken.png", 80, 80, 4, 2, 2, 50, 2),
		new TmpWorldObject("next_ball.png", "next_ball.png", 46, 46, 1, 1, 1, 40, 3),
	};

	/**
	 * An id out of range gives null rather than throwing. For example, 0 is the menu background
	 * and 1 to 3 are the galaxies.
	 */
	public static TmpWorldObject GetByID(int nID)
	{
		if (nID < 0 || nID >= m_Templates.length)
			return null;
		return m_Templates[nID];
	}
}
