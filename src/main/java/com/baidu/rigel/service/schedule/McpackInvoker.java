/*
 * Command-line entry point that loads a Spring context, looks up the method definition bean named
 * by the first argument and runs it through GenericInvoker against the remoteClientBeanLb
 * interceptor, logging the result. When the invocation throws, it logs the extracted cause and
 * writes a script that reruns the same bean. It then logs the elapsed time and closes the context.
 * Only args[0] is read; extra arguments are ignored.
 */
package com.baidu.rigel.service.schedule;

import com.baidu.rigel.platform.util.ExceptionUtils;
import com.baidu.rigel.service.remote.support.GenericInvoker;
import com.baidu.rigel.service.remote.support.GenericMethodDefination;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;

import org.aopalliance.intercept.MethodInterceptor;
import org.apache.log4j.Logger;
import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class McpackInvoker {

    private static final Logger LOGGER = Logger.getLogger(McpackInvoker.class);

    public static void main(String[] args) throws Exception {

        if (args == null || args.length == 0) {
            System.out.println("Usage: McpackInvoker MethodBeanId");
            return;
        }
        long current = System.currentTimeMillis();
        AbstractApplicationContext context = new ClassPathXmlApplicationContext(
                "classpath:/applicationContext-invoker-json.xml");
        context.start();
        GenericMethodDefination methodDefination = (GenericMethodDefination) context
                .getBean(args[0]);

        MethodInterceptor interceptor = (MethodInterceptor) context.getBean(Constant.INVOKE_BEAN);

        GenericInvoker invoker = new GenericInvoker();
        invoker.setMethodDefination(methodDefination);
        invoker.setTargetProxyBean(interceptor);
        try {
            LOGGER.info(invoker.invoke());
        } catch (Exception e) {
            //递归获取异常栈中的特定类型的异常
            Throwable t = ExceptionUtils.getSpecifiedException(e, InvocationTargetException.class,
                    UndeclaredThrowableException.class);
            LOGGER.error(t.getMessage(), t);
            // The canonical form of "." is the working directory and its parent is used as home;
            // run from /app/bin, the script goes to /app/failed-log.
            File path = new File(".");
            createFailedScript(path.getCanonicalFile().getParentFile(), args[0]);
        }
        // The cost covers context startup and the invocation but not the close that follows.
        long cost = System.currentTimeMillis() - current;
        LOGGER.info("Program exits. total time cost:" + cost + "(ms)");
        context.close();
    }

    /**
     * 创建脚本
     * 
     * @param home
     * @param beanId
     */
    private static void createFailedScript(File home, String beanId) {
        // mkdir creates only the last level, so home must already exist; its result is not
        // checked.
        File file = new File(home.getAbsolutePath(), Constant.FAILED_LOGS_DIR);
        if (!file.exists()) {
            file.mkdir();
        }

        // The millisecond timestamp keeps names apart between runs, giving names like
        // beanId-<millis>.sh.
        File shellFile = new File(file, beanId + "-" + System.currentTimeMillis() + getShellExt());
        // The path is relative to failed-log and reaches the sibling bin directory, so the script
        // must be started from inside failed-log.
        String content = "../bin/start-mcpack-rpc" + getShellExt() + " " + beanId;
        FileOutputStream os = null;
        try {
            // Append mode; since the name carries a timestamp the file is normally new.
            os = new FileOutputStream(shellFile, true);
            // getBytes uses the platform default charset.
            os.write(content.getBytes());

        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static String getShellExt() {
        if (isWindows()) {
            return ".bat";
        } else {
            return ".sh";
        }
    }

    private static boolean isWindows() {
        // Any separator other than "/" is taken as Windows, choosing .bat; otherwise .sh.
        return !File.separator.equals("/");
    }
}
