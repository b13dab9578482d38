/*
 * Builds a JSON string of client-side validation rules for one action method, found by action
 * class name and @Action value. getValidateData strips the "Action" suffix and checks a static
 * cache. On a miss it scans parentPackage for BaseActionSupport subclasses and takes the first
 * whose stripped simple name matches. It then finds that class's method annotated with @Action and
 * the given name, and turns the method's XWork validator annotations into one ValidatorJson per
 * field. Validators for the same field are merged into one entry, and toJson joins the per-field
 * fragments into one object.
 */
package com.baidu.rigel.platform.web.util.validate;

import com.baidu.rigel.platform.web.BaseActionSupport;
import com.opensymphony.xwork2.util.ResolverUtil;
import com.opensymphony.xwork2.validator.annotations.DateRangeFieldValidator;
import com.opensymphony.xwork2.validator.annotations.DoubleRangeFieldValidator;
import com.opensymphony.xwork2.validator.annotations.EmailValidator;
import com.opensymphony.xwork2.validator.annotations.IntRangeFieldValidator;
import com.opensymphony.xwork2.validator.annotations.RegexFieldValidator;
import com.opensymphony.xwork2.validator.annotations.RequiredFieldValidator;
import com.opensymphony.xwork2.validator.annotations.RequiredStringValidator;
import com.opensymphony.xwork2.validator.annotations.StringLengthFieldValidator;
import com.opensymphony.xwork2.validator.annotations.UrlValidator;
import com.opensymphony.xwork2.validator.annotations.Validations;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.struts2.convention.annotation.Action;
import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;

/**
 * 
 * 声明：为前端jquery validate框架提供数据验证json字符串
 */
public class ValidationUtils {

    private static final Logger LOGGER = Logger.getLogger(ValidationUtils.class);

    public static final String STRING_LENGTH_MIN_KEY = "minLength";
    public static final String STRING_LENGTH_MAX_KEY = "maxLength";
    /**
     * REQUIRED_STRING_KEY and REQUIRED_KEY hold the same string as STRING_LENGTH_MIN_KEY, so any
     * validator map written under two of these keys ends up with a single entry.
     */
    public static final String REQUIRED_STRING_KEY = "minLength";
    public static final String REQUIRED_KEY = "minLength";
    public static final String STRING_TRIM_KEY = "trim";
    public static final String REGEX_KEY = "rule";
    public static final String EMAIL_KEY = "email";
    public static final String URL_KEY = "url";
    public static final String INT_MIN_KEY = "minValue";
    public static final String INT_MAX_KEY = "maxValue";
    public static final String DOUBLE_MIN_INCLUDE_KEY = "minInclusive";
    public static final String DOUBLE_MAX_INCLUDE_KEY = "maxInclusive";
    public static final String DOUBLE_MIN_EXCLUDE_KEY = "minExclusive";
    public static final String DOUBLE_MAX_EXCLUDE_KEY = "maxExclusive";
    public static final String DATE_MIN_KEY = "minDate";
    public static final String DATE_MAX_KEY = "maxDate";

    /**
     * Package root used by the no-argument constructor for the class scan and as the first part of
     * the cache key.
     */
    private static final String DEFAULT_PARENT_PACKAGE = "com.baidu.rigel";
    private static final Class<? extends Annotation> ActionClass = Action.class;

    private static final String BLANK_JSON = "{}";

    /**
     * Kept in the cache key, so instances scanning different package roots never share cached
     * results.
     */
    private String parentPackage = DEFAULT_PARENT_PACKAGE;

    public ValidationUtils() {

    }

    public ValidationUtils(String parentPackage) {
        this.parentPackage = parentPackage;
    }

    /**
     * Static, so it is shared by every instance. The key includes parentPackage, and the
     * shown code never removes entries.
     */
    private static final Map<String, String> cache = new ConcurrentHashMap<String, String>(500);

    // 开启缓存，方便测试应当暂时关闭
    private boolean useCache() {
        // Evaluated after cache.containsKey in getValidateData; returning false makes every call
        // rescan and rebuild, though results are still stored in the cache.
        return true;
    }

    /**
     * 
     * 生成对应class和action的json校验信息，校验信息通过后缀名用struts2的validation框架进行校验，且使用org.apache.struts2.convention.action作为action的注解
     */
    public String getValidateData(String actionClass, String actionName) {
        // Null, empty or whitespace-only input returns "{}" at once, with no scan and no cache
        // entry.
        if (StringUtils.isBlank(actionName) || StringUtils.isBlank(actionClass)) {
            return BLANK_JSON;
        }
        // Both "UserAction" and "User" become "User", so they share a cache key and match the same
        // class.
        actionClass = StringUtils.removeEnd(actionClass, ACTION_SUFFIX);
        // For example, the default package, class "UserAction" and action "save" give the key
        // "com.baidu.rigel:User#save".
        String key = parentPackage + ":" + actionClass + "#" + actionName;
        if (cache.containsKey(key) && useCache()) {
            LOGGER.info("Get action class " + "(" + actionClass + "#" + actionName + ") validation json from cache");
            return cache.get(key);
        }

        // This classpath scan runs on every cache miss, including repeated lookups of a class name
        // that matches nothing.
        ResolverUtil<BaseActionSupport> resolver = new ResolverUtil<BaseActionSupport>();
        resolver.findImplementations(BaseActionSupport.class, parentPackage);
        Set<Class<? extends BaseActionSupport>> actionClasses = resolver.getClasses();

        if (actionClasses == null) {
            return BLANK_JSON;
        }

        // The first class whose simple name, minus "Action", equals the request wins; the Set's
        // iteration order decides between same-named classes in different subpackages.
        for (Class<? extends BaseActionSupport> cls : actionClasses) {
            String name = cls.getSimpleName();
            name = StringUtils.removeEnd(name, ACTION_SUFFIX);

            // TODO: 考虑效率优化
            if (name.equals(actionClass)) {
                String data = getValidation(cls, actionName);
                // The result is cached even when it is "{}" because no method carries a matching
                // @Action; a class name with no match is never cached.
                cache.put(key, data);
                LOGGER.info("Save action class " + "(" + actionClass + "#" + actionName + ") validation json to cache");
                return data;
            }
        }

        return BLANK_JSON;
    }

    private static final String ACTION_SUFFIX = "Action";

    /**
     * ReflectionUtils.doWithMethods visits the class's own and inherited methods. The
     * getMostSpecificMethod check keeps a method only when it is the one the action class itself
     * resolves to, so a superclass declaration that is overridden is skipped. If several methods
     * match, the last one visited replaces the earlier ones in the holder.
     */
    private String getValidation(final Class action, final String actionName) {
        // The anonymous callback can only capture final locals, so it reports the matching method
        // through this mutable holder.
        final ValidationActionMethod vj = new ValidationActionMethod();
        ReflectionUtils.doWithMethods(action, new ReflectionUtils.MethodCallback() {
            @Override
            public void doWith(Method method) {
                Annotation annotation = method.getAnnotation(ActionClass);
                if (annotation != null && method.equals(ClassUtils.getMostSpecificMethod(method, action))) {
                    Action actionAnno = (Action) annotation;
                    if (actionName.equals(actionAnno.value())) {
                        vj.setMethod(method);
                        vj.setAction(action);
                        vj.setActionName(actionName);
                    }
                }
            }
        });
        if (vj.getMethod() != null) {
            LOGGER.info("To generate validation json string for " + vj.getAction().getName() + "("
                    + vj.getActionName() + ")" + "'s action method (" + vj.getMethod().getName() + ")");
            return getValidation(vj.getMethod());
        } else {
            return BLANK_JSON;
        }
    }

    /**
     * Mutable holder filled by the doWith callback; its method stays null when no method matched,
     * which the caller uses to return "{}".
     */
    private static class ValidationActionMethod {
        private static final Logger LOGGER = Logger.getLogger(ValidationActionMethod.class);
        private Class action;
        private String actionName;
        private Method method;

        public Class getAction() {
            return action;
        }

        public void setAction(Class action) {
            this.action = action;
        }

        public String getActionName() {
            return actionName;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public Method getMethod() {
            return method;
        }

        public void setMethod(Method method) {
            this.method = method;
        }

    }

    /**
     * 生成json校验字符串，会检查@Validation 及@Validations下的校验选项，生成指定格式json,满足jquery validate的校验要求
     */
    private String getValidation(Method method) {
        Map<String, ValidatorJson> validatorJsons = getValidatorJsons(method);
        return toJson(validatorJsons);
    }

    private Map<String, ValidatorJson> getValidatorJsons(Method method) {
        Map<String, ValidatorJson> validatorJsons = new HashMap<String, ValidatorJson>(60);
        Annotation[] annotations = method.getAnnotations();
        if (annotations == null) {
            return validatorJsons;
        }

        for (Annotation annotation : annotations) {

            if (annotation instanceof Validations) {
                // Each nested entry is merged into any entry already collected for the same field.
                for (ValidatorJson nested : getValidatorJsons((Validations) annotation).values()) {
                    mergeValidatorJson(validatorJsons, nested);
                }
            } else {
                parseValidatorAnnotation(validatorJsons, annotation);
            }
        }

        return validatorJsons;
    }

    /**
     * 解析@Validations注解的验证项，目前仅支持stringLength,required,intRange,regex等字段
     */
    private Map<String, ValidatorJson> getValidatorJsons(Validations validations) {
        // Groups are read in a fixed order: requiredStrings, stringLengthFields, requiredFields,
        // intRangeFields, regexFields, emails, urls, dateRangeFields. Because merging uses putAll,
        // a later group overwrites a rule key that an earlier group set for the same field.
        Map<String, ValidatorJson> validatorJsons = new HashMap<String, ValidatorJson>(50);
        RequiredStringValidator[] rsvs = validations.requiredStrings();

        if (rsvs != null) {
            for (RequiredStringValidator rsv : rsvs) {
                parseValidatorAnnotation(validatorJsons, rsv);
            }
        }

        StringLengthFieldValidator[] slfvs = validations.stringLengthFields();

        if (slfvs != null) {
            for (StringLengthFieldValidator slfv : slfvs) {
                parseValidatorAnnotation(validatorJsons, slfv);
            }
        }

        // 处理requiredField
        RequiredFieldValidator[] rfvs = validations.requiredFields();
        if (slfvs != null) {
            for (RequiredFieldValidator rfv : rfvs) {
                parseValidatorAnnotation(validatorJsons, rfv);
            }
        }

        // 处理intRangeFields
        IntRangeFieldValidator[] irfvs = validations.intRangeFields();
        if (slfvs != null) {
            for (IntRangeFieldValidator irfv : irfvs) {
                parseValidatorAnnotation(validatorJsons, irfv);
            }
        }

        // 处理regexFields
        RegexFieldValidator[] refvs = validations.regexFields();
        if (slfvs != null) {
            for (RegexFieldValidator refv : refvs) {
                parseValidatorAnnotation(validatorJsons, refv);
            }
        }

        // 处理emails
        EmailValidator[] evs = validations.emails();
        if (slfvs != null) {
            for (EmailValidator ev : evs) {
                parseValidatorAnnotation(validatorJsons, ev);
            }
        }

        // 处理urls
        UrlValidator[] uvs = validations.urls();
        if (slfvs != null) {
            for (UrlValidator uv : uvs) {
                parseValidatorAnnotation(validatorJsons, uv);
            }
        }
        
        DateRangeFieldValidator[] drfvs = validations.dateRangeFields();
        if (slfvs != null) {
            for (DateRangeFieldValidator drfv: drfvs) {
                parseValidatorAnnotation(validatorJsons, drfv);
            }
        }

        return validatorJsons;
    }

    /**
     * Dispatches on annotation type, and only the first instanceof branch that matches runs. Each
     * matching annotation is wrapped in its ValidatorJson type and merged into the map by field;
     * unrecognised annotations are ignored.
     */
    private void parseValidatorAnnotation(Map<String, ValidatorJson> validatorJsons, Annotation annotation) {
        if (annotation instanceof DoubleRangeFieldValidator) {
            ValidatorJson vj = new DoubleRangeFieldValidatorJson((DoubleRangeFieldValidator) annotation);
            mergeValidatorJson(validatorJsons, vj);
        } else if (annotation instanceof RequiredStringValidator) {
            ValidatorJson vj = new RequiredStringValidatorJson((RequiredStringValidator) annotation);
            mergeValidatorJson(validatorJsons, vj);
        } else if (annotation instanceof StringLengthFieldValidator) {
            ValidatorJson vj = new StringLengthFieldValidatorJson((StringLengthFieldValidator) annotation);
            mergeValidatorJson(validatorJsons, vj);
        } else if (annotation instanceof RequiredFieldValidator) {
            ValidatorJson vj = new RequiredFieldValidatorJson((RequiredFieldValidator) annotation);
            mergeValidatorJson(validatorJsons, vj);
        } else if (annotation instanceof IntRangeFieldValidator) {
            ValidatorJson vj = new IntRangeFieldValidatorJson((IntRangeFieldValidator) annotation);
            mergeValidatorJson(validatorJsons, vj);
        } else if (annotation instanceof RegexFieldValidator) {
            ValidatorJson vj = new RegexFieldValidatorJson((RegexFieldValidator) annotation);
            mergeValidatorJson(validatorJsons, vj);
        } else if (annotation instanceof EmailValidator) {
            ValidatorJson vj = new EmailValidatorJson((EmailValidator) annotation);
            mergeValidatorJson(validatorJsons, vj);
        } else if (annotation instanceof UrlValidator) {
            ValidatorJson vj = new UrlValidatorJson((UrlValidator) annotation);
            mergeValidatorJson(validatorJsons, vj);
        } else if (annotation instanceof DoubleRangeFieldValidator) {
            ValidatorJson vj = new DoubleRangeFieldValidatorJson((DoubleRangeFieldValidator) annotation);
            mergeValidatorJson(validatorJsons, vj);
        } else if (annotation instanceof DateRangeFieldValidator) {
            ValidatorJson vj = new DateRangeFieldValidatorJson((DateRangeFieldValidator) annotation);
            mergeValidatorJson(validatorJsons, vj);
        }
    }

    /**
     * Fields whose validator map is empty are skipped. For fields A and B the buffer holds
     * "{\n"+A+",\n"+B+",\n"; the trailing ",\n" is then removed and "\n}" appended. Field order
     * follows HashMap iteration, not annotation order. If every field is skipped, the result is
     * "{\n\n}" rather than "{}".
     */
    private String toJson(Map<String, ValidatorJson> validatorJsons) {
        if (MapUtils.isEmpty(validatorJsons)) {
            return BLANK_JSON;
        }

        // Initial capacity estimates 300 characters per field, so the buffer rarely has to grow.
        StringBuffer buffer = new StringBuffer(300 * validatorJsons.size());

        buffer.append("{\n");

        for (String feild : validatorJsons.keySet()) {
            ValidatorJson vj = validatorJsons.get(feild);

            if (MapUtils.isEmpty(vj.getValidators())) {
                continue;
            }

            // vj.toJson() supplies only the field's fragment; the outer braces and separators are
            // added here.
            buffer.append(vj.toJson()).append(",\n");
        }

        String ret = buffer.toString();
        ret = StringUtils.removeEnd(ret, ",\n");
        ret += "\n}";

        return ret;
    }

    /**
     * A field seen before keeps its first ValidatorJson, whose validator map absorbs the new
     * entries. On a shared key the newer value wins: {minLength:1} merged with {maxLength:20,
     * minLength:3} gives {minLength:3, maxLength:20}.
     */
    private void mergeValidatorJson(Map<String, ValidatorJson> validatorJsons, ValidatorJson validatorJson) {
        String field = validatorJson.getField();
        if (validatorJsons.containsKey(field)) {
            ValidatorJson vj = validatorJsons.get(field);
            vj.getValidators().putAll(validatorJson.getValidators());
            validatorJsons.put(field, vj);
        } else {
            validatorJsons.put(field, validatorJson);
        }
    }

    /**
     * Prints the JSON for class "Validate" and action "valid" under the default package, then
     * lists every classpath URL for the com/baidu/rigel resource directory.
     */
    public static void main(String[] args) {
        ValidationUtils util = new ValidationUtils();
        String json = util.getValidateData("Validate", "valid");
        System.out.println(json);
        ClassLoader cl = ValidationUtils.class.getClassLoader();
        try {
            Enumeration<URL> urls = cl.getResources("com/baidu/rigel");

            while (urls.hasMoreElements()) {
                System.out.println(urls.nextElement());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
