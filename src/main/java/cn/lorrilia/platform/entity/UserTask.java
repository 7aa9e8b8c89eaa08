/*
 * Maps one row of the tb_pluss_user_task table through MyBatis-Plus annotations and holds string
 * codes for task status and task type. Fields marked exist = false are not columns: three hold
 * readable descriptions and four hold createTime and updateTime bounds for queries. The static
 * wrapper method fills the description fields from the stored codes and from a list of TaskSort
 * entries. Every setter returns the entity, so values can be set in one chained expression.
 */
package cn.lorrilia.platform.entity;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 *
 * tb_pluss_user_task数据表对应实体类
 * */
@TableName(value = "tb_pluss_user_task")
@ToString
@EqualsAndHashCode
public class UserTask implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * Status codes are stored as strings; wrapper maps only "1", "2" and "3" to descriptions, and
     * any other value leaves statusDesc as it was.
     */
    public static final String STATUS_ENABLED = "1";
    public static final String STATUS_CANCELED = "2";
    public static final String STATUS_EXPIRED = "3";
    
    /**
     * Type codes are stored as strings; wrapper maps these four values, and any other value,
     * including an empty string, gets the unknown-type description.
     */
    public static final String TYPE_ONCE = "1";
    public static final String TYPE_DAY = "2";
    public static final String TYPE_WEEK = "3";
    public static final String TYPE_MONTH = "4";
    



    /**
     * 表字段: tb_pluss_user_task.id
     */
    @TableId(value = "id")
    private Integer id;
    
    /**
     * 表字段: tb_pluss_user_task.userId
     */
    @TableField(value = "userId")
    private Integer userId;
    
    /**
     * 表字段: tb_pluss_user_task.taskCode
     */
    @TableField(value = "taskCode")
    private String taskCode;
    
    /**
     * taskCode的描述, 非表字段
     */
    @TableField(exist = false)
    private String taskCodeDesc;

    
    /**
     * 表字段: tb_pluss_user_task.status
     */
    @TableField(value = "status")
    private String status;
    
    /**
     * status的描述, 非表字段
     */
    @TableField(exist = false)
    private String statusDesc;
    
    /**
     * 表字段: tb_pluss_user_task.type
     */
    @TableField(value = "type")
    private String type;
    
    /**
     * type的描述, 非表字段
     */
    @TableField(exist = false)
    private String typeDesc;



    /**
     * 表字段: tb_pluss_user_task.arg0
     */
    @TableField(value = "arg0")
    private String arg0;

    /**
     * 表字段: tb_pluss_user_task.arg1
     */
    @TableField(value = "arg1")
    private String arg1;

    /**
     * 表字段: tb_pluss_user_task.arg2
     */
    @TableField(value = "arg2")
    private String arg2;

    /**
     * 表字段: tb_pluss_user_task.arg3
     */
    @TableField(value = "arg3")
    private String arg3;
    /**
     * 表字段: tb_pluss_user_task.extension
     */
    private JSONObject extension;
    
    /**
     * 表字段: tb_pluss_user_task.createTime
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;
    
    
    /**
	 * 查询条件: tb_pluss_user_task.createTime 起始
	 */
	@TableField(exist = false, condition = "createTime &gt; #{%s}")
	private Date createTimeStart;
    
	/**
	 * 查询条件: tb_pluss_user_task.createTime 截止
	 */
	@TableField(exist = false, condition = "createTime &lt; #{%s}")
	private Date createTimeEnd;

    /**
     * 表字段: tb_pluss_user_task.updateTime
     */
    @TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

    
	/**
	 * 查询条件: tb_pluss_user_task.updateTime 起始
	 */
	@TableField(exist = false, condition = "updateTime &gt; #{%s}")
	private Date updateTimeStart;
    
	/**
	 * 查询条件: tb_pluss_user_task.updateTime 截止
	 */
	@TableField(exist = false, condition = "updateTime &lt; #{%s}")
	private Date updateTimeEnd;

	
	
	/**
	 * 封装
	 * @param src
	 * @param taskSortList
	 */
	public static void wrapper(UserTask src, List<TaskSort> taskSortList) {
		// A null entity returns at once, before either switch, so nothing is read from it.
		if (src == null) {
			return;
		}
		// A switch on a String calls hashCode on it, so a null type throws NullPointerException
		// and type must be set before calling. For example, type "3" sets the weekly description.
		switch (src.getType()) {
		case TYPE_ONCE:
			src.setTypeDesc("第二天执行一次");
			break;
		case TYPE_DAY:
			src.setTypeDesc("每日一次");
			break;
		case TYPE_WEEK:
			src.setTypeDesc("每周一次");
			break;
		case TYPE_MONTH:
			src.setTypeDesc("每月一次");
			break;
		// Unrecognised type codes overwrite typeDesc with the unknown text rather than keeping an
		// earlier value.
		default:
			src.setTypeDesc("未知类型");
			break;
		}
		
		
		// The same null precondition applies to status. With no default branch, a status such as
		// "0" leaves statusDesc unchanged, which is null on a newly built entity.
		switch (src.getStatus()) {
		case STATUS_ENABLED:
			src.setStatusDesc("生效中");
			break;
		case STATUS_CANCELED:
			src.setStatusDesc("已取消");
			break;
		case STATUS_EXPIRED:
			src.setStatusDesc("已过期");
			break;
		}
		
		// A null or empty list still leaves the type and status descriptions set; only
		// taskCodeDesc is skipped.
		if (taskSortList == null || taskSortList.isEmpty()
				 ) {
			return;
		}
		
		// The scan takes the first TaskSort whose code equals taskCode and then stops.
		// Objects.equals lets a null code match a null taskCode. With taskCode "A" and sorts (B,
		// x) and (A, y), the result is "y". If nothing matches, taskCodeDesc keeps its previous
		// value.
		for (TaskSort taskSort : taskSortList) {
			if (Objects.equals(taskSort.getCode(), src.getTaskCode())) {
				src.setTaskCodeDesc(taskSort.getName());
				return;
			}
		}
	}

    
    
    
    
    /*-------------------------- getter ---------------------------*/

	public Integer getId() {
		return id;
	}
	
	
	public Integer getUserId() {
		return userId;
	}
	
	public String getTaskCode() {
		return taskCode;
	}
	
	/**
	 * Set only by wrapper or setTaskCodeDesc, because the field is marked as not a table column.
	 */
	public String getTaskCodeDesc() {
		return taskCodeDesc;
	}
	
	public String getStatus() {
		return status;
	}
	
	public String getStatusDesc() {
		return statusDesc;
	}	
	public String getType() {
		return type;
	}
	
	
	public String getTypeDesc() {
		return typeDesc;
	}
	
	
	public String getArg0() {
		return arg0;
	}
	
	public String getArg1() {
		return arg1;
	}
	
	public String getArg2() {
		return arg2;
	}
	
	public String getArg3() {
		return arg3;
	}
	
	/**
	 * Returns the held JSONObject itself, so changes a caller makes to it also change this entity.
	 */
	public JSONObject getExtension() {
		return extension;
	}
	
	public Date getCreateTime() {
		return createTime;
	}
	
	/**
	 * This is a lower bound for createTime queries. Its condition uses a strict greater-than, so a
	 * row created exactly at this instant does not match.
	 */
	public Date getCreateTimeStart() {
		return createTimeStart;
	}
	
	/**
	 * This is an upper bound for createTime queries and is also strict. Equal start and end values
	 * therefore match no row.
	 */
	public Date getCreateTimeEnd() {
		return createTimeEnd;
	}
	
	/**
	 * Declared for automatic fill on both insert and update, while createTime is filled on insert
	 * only.
	 */
	public Date getUpdateTime() {
		return updateTime;
	}
	
	public Date getUpdateTimeStart() {
		return updateTimeStart;
	}
	
	public Date getUpdateTimeEnd() {
		return updateTimeEnd;
	}


	/**
	 * Each setter assigns the field and returns this, for example new
	 * UserTask().setUserId(5).setStatus(STATUS_ENABLED).
	 */
	public UserTask setId(Integer id) {
        this.id = id;
		return this;
    }
    
	public UserTask setUserId(Integer userId) {
        this.userId = userId;
		return this;
    }
    
	public UserTask setTaskCode(String taskCode) {
        this.taskCode = taskCode;
		return this;
    }
    
	public UserTask setTaskCodeDesc(String taskCodeDesc) {
        this.taskCodeDesc = taskCodeDesc;
		return this;
    }
    
	public UserTask setStatus(String status) {
        this.status = status;
		return this;
    }
    
	public UserTask setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
		return this;
    }
    
	public UserTask setType(String type) {
        this.type = type;
		return this;
    }
    
  
	public UserTask setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
		return this;
    }
    
  
	public UserTask setArg0(String arg0) {
        this.arg0 = arg0;
		return this;
    }
    
	public UserTask setArg1(String arg1) {
        this.arg1 = arg1;
		return this;
    }
    
	public UserTask setArg2(String arg2) {
        this.arg2 = arg2;
		return this;
    }
    
	public UserTask setArg3(String arg3) {
        this.arg3 = arg3;
		return this;
    }
    
	/**
	 * Stores the given reference as is, without copying it.
	 */
	public UserTask setExtension(JSONObject extension) {
        this.extension = extension;
		return this;
    }
    
	public UserTask setCreateTime(Date createTime) {
        this.createTime = createTime;
		return this;
    }
    
	public UserTask setCreateTimeStart(Date createTimeStart) {
        this.createTimeStart = createTimeStart;
		return this;
    }
    
	public UserTask setCreateTimeEnd(Date createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
		return this;
    }
    
	public UserTask setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
		return this;
    }
    
	public UserTask setUpdateTimeStart(Date updateTimeStart) {
        this.updateTimeStart = updateTimeStart;
		return this;
    }
    
	public UserTask setUpdateTimeEnd(Date updateTimeEnd) {
        this.updateTimeEnd = updateTimeEnd;
		return this;
    }
    
}
