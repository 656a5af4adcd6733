package com.dravovia.mobileuniversity;

/**
 * 获取多个栏目的子栏目, params[0] 为以 "-" 连接的栏目编码 (如 "GK0-XY0"), 同一服务
 */
public class GetSubcribedSubModuleTask extends GetSubModuleTask {

	public GetSubcribedSubModuleTask(TaskListener tl) {
		super(tl);
	}
}
