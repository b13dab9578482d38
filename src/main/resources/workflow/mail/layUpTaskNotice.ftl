<p>The task ${taskName} (${taskDefineId}) found no executor: it is laid up until it is activated.</p>
