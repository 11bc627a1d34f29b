package dormerix.project_gui;

/** Help page of topic 3. */
public class SubHelp3Screen extends SubHelpScreen
{
	public SubHelp3Screen()
	{
		// Topic 3 selects the TID_TITLE_HELP3 and TID_HELP_TEXT3 strings.
		super(3);
	}
}
