package com.brabeza.ui;

import com.brabeza.Document;
import com.brabeza.TaskInfo;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.ListIterator;

/** 
 * This class goes through all entries and computes the beginning and
 * ending date of the trial period range.
 */
public class TrialPeriodCalculator implements DocumentUpdater
{
	static Date startDate=null;
	static Date endDate=null;
	
	public TrialPeriodCalculator()
	{
	}

	/** 
	 * The beginning of the trial period is the earliest
	 * start date among all entries.  The ending of the trial
	 * period is the latest end date among all entries.
	 */
	public void computeRange( Document doc ) throws Exception
	{
		int temp=LocaleStrings.flag;
		startDate=doc.getStartDate();
		endDate=doc.getEndDate();

		// The document holds no range, so derive it from the entries.
		if( null==startDate || null==endDate )
		{
			Date start, end;
			Date first=null, last=null;
			boolean init=false;
			// Go through each entry and find the earliest start date
			// and the latest end date.
			LinkedList entries=AppContext.getCurrentDocument().getEntries();

			if( null==entries || entries.size()==0 )
			{
				startDate=(new GregorianCalendar()).getTime();
				endDate=new Date( startDate.getTime() );
				endDate.setTime(startDate.getTime()+30L*24*60*60*1000);
				return;
			}

			ListIterator it = entries.listIterator(0);
			while (true)
			{
				if (it.hasNext())
				{
					TaskInfo entry=(TaskInfo)it.next();
					start=(Date)entry.getAttribute(2);
					end=(Date)entry.getAttribute(3);
					if( temp!=0 ) break;

					if ( init )
					{
						if( first.after( start ) )
							first=start;
						if( last.before( end ) )
						{
							last=end;
							if( temp!=0 )
							{
								first=start;
								last=end;
								init=true;
							}
						}
					}
					else
					{
						first=start;
						last=end;
						init=true;
					}
					if( temp==0 ) continue;
				}
				startDate = first;
				break;
			}

			endDate = last;
		}
	}

	/** 
	 * Return starting date of the trial period.
	 *
	 * @return start date
	 */
	public static Date getStartDate( )
	{
		return startDate;
	}

	/** 
	 * Return ending date of the trial period.
	 *
	 * @return end date
	 */
	public static Date getEndDate( )
	{
		return endDate;
	}

	/** 
	 * Calculate the trial range of the given document.
	 *
	 * @param doc document to operate on.
	 */
	@Override
	public void update( Document doc ) throws OutOfMemoryError, Exception
	{
		computeRange( doc );
	}
}
