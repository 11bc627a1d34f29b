package dormerix.project_gui;

/** Help page of topic 2. */
public class SubHelp2Screen extends SubHelpScreen
{
	public SubHelp2Screen()
	{
		// Topic 2 selects the TID_TITLE_HELP2 and TID_HELP_TEXT2 strings.
		super(2);
	}
}
