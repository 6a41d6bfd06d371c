/*
 * Carries a full forecast plan definition as public fields that callers read and write directly,
 * with no accessors. Its only method, validateInput, checks the lengths of name, description,
 * createdBy and modifiedBy and logs the first failure it finds.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class ForecastPlanVO {

	private Logger logger = Logger.getLogger(ForecastPlanVO.class);

	public int id;

	public String name;

	public String description;

	public PlanTypeVO type;

	public KpiVO kpi;

	public List<DimensionVO> dimensions;

	public List<LevelVO> forecastHierarchyLevels;

	public int reconcileMethod;

	public String forecastIntervalCd;

	public int noOfPastPeriods;

	public int noOfForecastPeriods;

	public int lowHistroryThreshold;

	public int numberOfSeries;

	public int status;

	public Date lastRunDate;

	public Date scheduledRunDate;

	public Long createdDate;

	public String createdBy;

	public Long modifiedDate;

	public String modifiedBy;

	/**
	 * useSuccession and useSubstitution are booleans here but ints in ForecastPlanSummaryVO.
	 */
	public boolean useSuccession;

	public boolean allowMultipleSuccessions;

	public boolean scalePredecessorHistory;

	public double scaleFactor;

	public boolean useSubstitution;

	public boolean explodeBOM;

	public boolean forecastChildProductsSeparately;

	public List<EventVO> selectedEvents;

	public List<IndependentVariableVO> independentVariables;

	public boolean batchInd;

	public boolean scenarioInd;
	
	public int lowHistoryInd;
	
	public String errorCode;
	
	public List <DimensionNodeVO> successions;
	
	public List <DimensionNodeVO> substitutes;

	
	/**
	 * name must be non-null and at most 80 characters; after that, description must be at most
	 * 2048 characters, createdBy at most 40 and modifiedBy at most 40, each checked only when
	 * non-null. The else chain stops at the first failure, so a 50-character createdBy hides an
	 * over-long modifiedBy.
	 */
	public Boolean validateInput() {
		Boolean isValidInput = true;

		if (name != null && name.length() <= 80) {
			if (description != null && description.length() > 2048)  {
				isValidInput = false;
				logger.error("The input is not valid. Length of assigned value for description field is more than allowed. description: " + description);
			}
			else if (createdBy != null && createdBy.length() > 40)  {
				isValidInput = false;
				logger.error("The input is not valid. Length of assigned value for createdBy field is more than allowed. createdBy: " + createdBy);
			}
			else if (modifiedBy != null && modifiedBy.length() > 40)  {
				isValidInput = false;
				logger.error("The input is not valid. Length of assigned value for modifiedBy field is more than allowed. modifiedBy: " + modifiedBy);
			}
				
		}
		else {
			// Logs the same message whether name is null or longer than 80 characters.
			isValidInput = false;
			logger.error("The input is not valid. Length of assigned value for name field is more than allowed. name: " + name);
		}
		
		return isValidInput;
	}
	
}
