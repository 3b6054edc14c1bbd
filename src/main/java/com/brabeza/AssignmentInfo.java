package com.brabeza;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.WorkContour;

/**
 * A Container for data about resource assignments created in MS Project.
 *
 */
public class AssignmentInfo {
    ResourceInfo resource = null;
    TaskInfo task = null;
    Document context;
    double units = 0d;
    Date start = null;
    Date finish = null;
    int workContour = 0;
    WorkDuration work = null;
    Double cost = null;
    private LinkedList<TimephasedWork> timephasedPlanned;
    private LinkedList<TimephasedWork> timephasedComplete;
    double effort;


    /**
     * Constant array of work contour curve coefficients, indexed by work contour value.
     */
    public static final double[] CONTOUR_FACTORS = {1.0d,
            0.6f,
            0.6f,
            0.5d,
            0.5d,
            0.5d,
            0.5d,
            0.7f,
            0.5d};


    /**
     * Public constructor.
     * Converts the raw data from the assignment object into usable formats.
     *
     * @param assgn    The assignment object from which the data will be loaded.
     * @param context  Project context
     */
    public AssignmentInfo(ResourceAssignment assgn, Document context) {
        this.context = context;
        units = assgn.getUnits().doubleValue();
        start = assgn.getStart();
        finish = assgn.getFinish();
        WorkContour wk = assgn.getWorkContour();
        workContour = (null == wk) ? 0 : wk.getValue();
        work = new WorkDuration(assgn.getWork(), context);
        Number tc = assgn.getCost();
        if (tc == null) {
            tc = 0.0d;
        }
        cost = tc.doubleValue();
        // timephased data is only loaded for work contour 8
        if (workContour == 8) {
            loadPlanned(assgn);
            loadComplete(assgn);
        }
    }


    /**
     * Get the resource for this assignment object.
     *
     * @return Resource object
     */
    public ResourceInfo getResource() {
        return resource;
    }

    /**
     * Get the task
     *
     * @return working task
     */
    public TaskInfo getTask() {
        return task;
    }

    /**
     * Get the units for this assignment object.
     *
     * @return units
     */
    public double getUnits() {
        return units;
    }

    /**
     * Get the date on which the assignment starts
     *
     * @return start date
     */
    public Date getStart() {
        return start;
    }

    /**
     * Get the date on which the assignment finishes
     *
     * @return finish date
     */
    public Date getFinish() {
        return finish;
    }


    /**
     * Get work contour
     *
     * @return work contour
     */
    public int getWorkContour() {
        return workContour;
    }


    /**
     * Get the work of the assignment.
     *
     * @return assignment work
     */
    public WorkDuration getWork() {
        return work;
    }


    /**
     * Associate this assignment object with a task and recalculate the
     * effort value used for scoring.
     *
     * @param task Task object for association
     */
    public void setTask(TaskInfo task) {
        this.task = task;
        recalculateEffort();
    }


    /**
     * Get the effort value used for task resource scoring.  Depending on the
     * task contour, effort is derived from the assignment work in minutes
     * (optionally weighted by a work contour factor) or from the working time
     * of the resource calendar between start and finish.
     *
     * @return Effort value
     */
    public double getEffort() {
        return effort;
    }


    /**
     * Calculate and cache the effort.
     *
     * @see #getEffort
     */
    private void recalculateEffort() {
        effort = 0d;
        if (resource == null) {
            return;
        }
        WorkCalendar cal = resource.getCalendar();
        if (cal == null) {
            return;
        }
        if (task == null) {
            return;
        }

        if (getStart() == null || getFinish() == null) {
            return;
        }
        int contour = getWorkContour();
        double mins = getWork().toUnit(DurationUnit.MINUTES).getValue();
        TaskKind ctype = (TaskKind) task.getValue(180);
        switch (ctype) {
            case BACK_LOADED:
                effort = mins / 10.0;
                break;
            case FLAT:
                effort = (mins * CONTOUR_FACTORS[contour]) / 10.0;
                break;
            default:
                effort = cal.getWorkingTime(getStart().getTime(), getFinish().getTime()) / 10.0;
                break;
        }
    }


    /**
     * Associate this assignment object with a resource.   This will
     * trigger a calculation of the working effort.
     *
     * @param resourceInfo ResourceInfo object for association with the assignment
     */
    public void setResource(ResourceInfo resourceInfo) {
        resource = resourceInfo;
        recalculateEffort();
    }


    /**
     * Get total cost for this assignment.
     *
     * @return total cost
     */
    Double getCost() {
        return cost;
    }

    public List<TimephasedWork> getTimephasedPlanned() {
        return timephasedPlanned;
    }

    private void loadPlanned(ResourceAssignment assgn) {
        timephasedPlanned = null;
        try {
            if (assgn != null) {
                List<net.sf.mpxj.TimephasedWork> planned = assgn.getTimephasedWork();
                if (planned.size() > 0) {
                    timephasedPlanned = new LinkedList<TimephasedWork>();
                    for (net.sf.mpxj.TimephasedWork planwk : planned) {
                        timephasedPlanned.add(new TimephasedWork(planwk, context));
                    }
                }
            }
        } catch (Exception e) {
            // timephased data is optional
        }
    }


    private void loadComplete(ResourceAssignment assgn) {
        timephasedComplete = null;
        try {
            if (assgn != null) {
                List<net.sf.mpxj.TimephasedWork> tc = assgn.getTimephasedActualWork();
                if (tc.size() > 0) {
                    timephasedComplete = new LinkedList<TimephasedWork>();
                    for (net.sf.mpxj.TimephasedWork complwk : tc) {
                        timephasedComplete.add(new TimephasedWork(complwk, context));
                    }

                }
            }
        } catch (Exception e) {
            // timephased data is optional
        }
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (task != null && resource != null && other instanceof AssignmentInfo) {
            AssignmentInfo that = (AssignmentInfo) other;
            result = task.equals(that.task);
            if (result) {
                result = resource.equals(that.resource);
            }
        }
        return result;
    }


} // end of AssignmentInfo class
