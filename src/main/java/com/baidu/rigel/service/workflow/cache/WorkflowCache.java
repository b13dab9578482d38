package com.baidu.rigel.service.workflow.cache;

/**
 * 用于存放task相关对象与信息的缓存的接口
 *
 */
public interface WorkflowCache {
    /**
     * 根据所需对象key值以及所需的TaskInformations值取得所需的信息
     *
     * @param key 所需对象key值
     * @param informations 所需对象的TaskInformations值
     * @return 所需的信息
     */
    String getTaskInfos(String key, TaskInformations informations);

    /**
     * 根据key值释放缓存中的信息
     *
     * @param key 待释放对象的key值
     */
    void releaseTaskInfos(String key);

    /**
     * 可从缓存中取得的task信息种类
     */
    enum TaskInformations {
        /** 实例对象的id */
        PROCESS_INSTANCE_ID,
        /** 实例对象的taskTag */
        TASK_TAG,
        /** 实例对象的taskRoleTag */
        TASK_ROLE_TAG,
        /** workflow模块的context传递过来的businessObjectId */
        BUSINESS_OBJECT_ID,
        /** workflow表单相关adapter中TLI的String */
        CLASSDELEGATE_ADAPTER_TLI,
        /** workflow表单相关adapter中TOI的String */
        CLASSDELEGATE_ADAPTER_TOI,
        /** workflow中表单对应实例对象的formKey */
        FORM_KEY,
        /** workflow中服务调用的表达式 */
        TASK_SERVICE_INVOKE_EXPRESSION
    }
}
