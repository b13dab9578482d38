package com.baidu.rigel.service.datasource.transaction;

import com.baidu.rigel.service.remote.support.transaction.TransactionSupport;

import java.lang.reflect.AnnotatedElement;

import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.transaction.annotation.TransactionAnnotationParser;
import org.springframework.transaction.interceptor.TransactionAttribute;

/**
 * A class marked {@link TransactionSupport} runs its methods in a required transaction, which the
 * smart interceptor opens as a distributed (XA) one; null for anything not marked.
 */
public class XATransactionAnnotationParser implements TransactionAnnotationParser {

    public TransactionAttribute parseTransactionAnnotation(AnnotatedElement ae) {
        if (AnnotationUtils.getAnnotation(ae, TransactionSupport.class) == null) {
            return null;
        }
        return new SmartRuleBasedTransactionAttribute();
    }
}
