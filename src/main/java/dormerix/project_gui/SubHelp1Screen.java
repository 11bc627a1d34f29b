package dormerix.project_gui;

/** Help page of topic 1. */
public class SubHelp1Screen extends SubHelpScreen
{
	public SubHelp1Screen()
	{
		// Topic 1 selects the TID_TITLE_HELP1 and TID_HELP_TEXT1 strings.
		super(1);
	}
}
