package telvalia.components;

import java.util.ArrayList;
import java.util.Set;

/**
 * Rules that run in order as one pass, repeated as the group's times say. A member without a
 * description reports the group's name.
 */
public class ReplacementGroup extends Replacement
{
	private ArrayList<Replacement> members	//--- the rules, in order ---
	= new ArrayList<>();

	public ReplacementGroup(int times)
	{
		this(times, null);
	}

	public ReplacementGroup(int times, String name)
	{
		super(times, null, null, name);
	}

	public void add(Replacement member)
	{
		members.add(member);
	}

	//--- the name reported is the group's own, or the enclosing group's ---
	@Override String applyOnce(String text, int maxLevel, String reported, Set<String> summary)
	{
		for (Replacement member : members)
		{
			text = member.apply(text, maxLevel, reported, summary);
		}

		return(text);
	}
}
