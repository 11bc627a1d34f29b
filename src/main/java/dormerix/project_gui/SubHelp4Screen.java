package dormerix.project_gui;

/** Help page of topic 4. */
public class SubHelp4Screen extends SubHelpScreen
{
	public SubHelp4Screen()
	{
		// Topic 4 selects the TID_TITLE_HELP4 and TID_HELP_TEXT4 strings.
		super(4);
	}
}
