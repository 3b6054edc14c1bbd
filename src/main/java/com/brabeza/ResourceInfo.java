package com.brabeza;

import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Vector;

import net.sf.mpxj.AccrueType;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.Resource;

/**
 * A container for data about MS Project resources.
 */
public class ResourceInfo implements NamedItem {
    private String resourceName = null;
    private Integer id = null;
    private WorkCalendar calendar = null;
    private String initials = null;
    private String group = null;
    private Number maxUnits = null;
    private RateFormat standardRate = null;
    private RateFormat overtimeRate = null;
    private Number costPerUse = null;
    private AccrueType accrueType = null;
    private String code = null;
    private WorkDuration work = null;
    private String notes = null;
    private Integer uniqueId = null;
    private Resource resource = null;
    private LinkedList<AssignmentInfo> assignments = new LinkedList<AssignmentInfo>();
    private NumberFormat numberFormat = null;

    /**
     * Public constructor.
     * Converts the raw data from the resource object into usable formats.
     *
     * @param resourceSrc The resource object from which the resource data will be loaded.
     * @param context     Project context
     */
    public ResourceInfo(Resource resourceSrc, Document context) {
        resourceName = (resourceSrc.getName() == null) ? "" : resourceSrc.getName();
        id = resourceSrc.getID();
        ProjectCalendar cal = resourceSrc.getResourceCalendar();
        if (null != cal) {
            calendar = new WorkCalendar(cal, context);
        } else {
            calendar = new WorkCalendar(context);
        }
        initials = resourceSrc.getInitials();
        group = resourceSrc.getGroup();
        maxUnits = resourceSrc.getMaxUnits();
        if (null == numberFormat) {
            numberFormat = context.getNumberFormat();
        }
        standardRate = RateFormat.getInstance(resourceSrc.getStandardRate(), numberFormat, context);
        overtimeRate = RateFormat.getInstance(resourceSrc.getOvertimeRate(), numberFormat, context);
        costPerUse = resourceSrc.getCostPerUse();
        AccrueType at = resourceSrc.getAccrueAt();
        if (null == at) {
            at = AccrueType.PRORATED;
        }
        accrueType = at;
        code = resourceSrc.getCode();
        work = new WorkDuration(resourceSrc.getWork(), context);
        notes = resourceSrc.getNotes();
        uniqueId = resourceSrc.getUniqueID();
        resource = resourceSrc;
    }

    /**
     * Get the resource name.
     *
     * @return Resource name
     */
    public String getResourceName() {
        return resourceName;
    }

    /**
     * Get MS Project id.
     *
     * @return id
     */
    public Integer getId() {
        return id;
    }

    /**
     * Get associated work calendar.
     *
     * @return calendar
     */
    public WorkCalendar getCalendar() {
        return calendar;
    }

    /**
     * Get the resource initials
     *
     * @return Resource initials
     */
    public String getInitials() {
        return initials;
    }

    /**
     * Get the resource group
     *
     * @return group
     */
    public String getGroup() {
        return group;
    }

    /**
     * Get maximum units.
     *
     * @return max units
     */
    public Number getMaxUnits() {
        return maxUnits;
    }

    /**
     * Get the standard rate.
     *
     * @return a formatted rate value
     */
    public RateFormat getStandardRate() {
        return standardRate;
    }

    /**
     * Get the overtime rate.
     *
     * @return a formatted rate value
     */
    public RateFormat getOvertimeRate() {
        return overtimeRate;
    }

    /**
     * Get the cost per use.
     *
     * @return cost per use value
     */
    public Number getCostPerUse() {
        return costPerUse;
    }


    /**
     * Get the accrue type
     *
     * @return Accrue type
     */
    public AccrueType getAccrueType() {
        return accrueType;
    }

    /**
     * Get the resource code
     *
     * @return resource code string
     */
    public String getCode() {
        return code;
    }

    /**
     * Get the work duration estimate
     *
     * @return work duration
     */
    public WorkDuration getWork() {
        return work;
    }

    /**
     * Get the unique ID
     *
     * @return Unique ID Integer
     */
    public Integer getUniqueId() {
        return uniqueId;
    }

    /**
     * Set the unique id value
     *
     * @param id Integer unique id
     */
    public void setUniqueId(Integer id) {
        uniqueId = id;
    }

    /**
     * Determine if the name of this resource occurs in a list of assignments.
     *
     * @param assignList List of assignments
     * @return true if at least one assignment uses this resource
     */
    public boolean isNameIn(Vector assignList) throws IllegalArgumentException {
        return NameUtil.containsName(assignList, resourceName);
    }

    /**
     * Get resource name.
     *
     * @return name
     */
    @Override
    public String getName() {
        return this.resourceName;
    }


    /**
     * How many assignments use this resource?
     *
     * @return Number of assignments
     */
    public int getAssignmentCount() {
        return assignments.size();
    }

    /**
     * Associate this resource with an assignment object.
     *
     * @param assgn AssignmentInfo object to link to resource
     */
    void addAssignment(AssignmentInfo assgn) {
        assignments.add(assgn);
    }

    /**
     * Get all assignments for this resource.   If there is more
     * than one assignment, then the task start and finish dates should
     * be examined for each assignment in order to determine interactions.
     *
     * @return List of resource assignment objects
     */
    public LinkedList<AssignmentInfo> getAssignments() {
        return assignments;
    }


    /**
     * Get the original resource object.  Note that if you modify this
     * object using the methods of the Resource class, the modifications
     * will not be fully added to the object data stored here.  Instead,
     * use the methods of the ResourceInfo class.
     *
     * @return resource object
     */
    public Resource getResource() {
        return resource;
    }


    /**
     * Equality operator.
     *
     * @param rinfo Item for comparison
     */
    @Override
    public boolean equals(Object rinfo) {
        boolean result = false;
        if (rinfo instanceof ResourceInfo) {
            ResourceInfo ri = (ResourceInfo) rinfo;
            try {
                result = resourceName.equals(ri.resourceName) && Objects.equals(initials, ri.initials);
            } catch (NullPointerException npe) {
                // missing name: not equal
            }
        }
        return result;
    }


}  // end of ResourceInfo class
