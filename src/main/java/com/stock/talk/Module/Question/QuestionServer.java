/*
 * An empty public class with no fields, methods or constructors.
 */
package com.stock.talk.Module.Question;

public class QuestionServer {
}
